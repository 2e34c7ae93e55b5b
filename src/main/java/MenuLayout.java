/**
 * Precomputes menu sprite positions. Each x subtracts half the sprite's layout width to centre it,
 * and each bottom y subtracts the sprite's height from the 220-pixel screen height.
 */
public final class MenuLayout {
    public static final int titleX = 98 - (Renderer.spriteLayouts[89][3] >> 1);
    public static final int titleY = 88 - (Renderer.spriteLayouts[418][3] >> 1);
    public static final int titleBottomY = 220 - Renderer.spriteLayouts[418][4];

    public static final int subtitleX = 88 - (Renderer.spriteLayouts[260][3] >> 1);

    public static final int footerX = 88 - (Renderer.spriteLayouts[433][3] >> 1);
    public static final int footerBottomY = 220 - Renderer.spriteLayouts[433][4];
}
