/*
 * A 128×160 screen that loads "/<name lowercased>.png" images, returning null on any failure, and
 * whose onReady requests exit via GameLoop.
 */
import javax.microedition.lcdui.Image;

final class ImageLoader extends BaseScreen {

   ImageLoader() {
      super(128, 160);
   }

   public final Image loadImage(String name) {
      try {
         return Image.createImage("/" + name.toLowerCase() + ".png");
      } catch (Exception e) {
         System.out.println("Could not find image for " + name);
         return null;
      }
   }

   public final void onReady() {
      GameLoop.exitRequested = true;
   }
}
