/**
 * Holds two screen offsets: fixed anchors of 190 and 90 (plus 2) minus half a
 * SpriteCache.spriteLayout value.
 */
public final class LayoutConstants
{
   static final int leftOffset = 190 - (SpriteCache.spriteLayout[89][3] >> 1);
   static final int topOffset = 90 - (SpriteCache.spriteLayout[261][3] >> 1) + 2;


}
