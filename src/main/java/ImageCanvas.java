/*
 * A 176 by 220 screen that loads named PNG resources, returning null on any failure, and flags the
 * scene manager as loaded.
 */
import javax.microedition.lcdui.Image;

final class ImageCanvas extends BaseScreen {

    // constructor for the ImageCanvas class
    ImageCanvas() {
        super(176, 220);
    }

    // loads an image with the matching name
    public final Image loadImage(final String imageName) {
        try {
            // The name is lowercased and looked up at the resource root, so "Hero" becomes
            // "/hero.png".
            return Image.createImage(new StringBuffer("/").append(imageName.toLowerCase()).append(".png").toString());
        } catch (final Exception e) {
            System.out.println(new StringBuffer("Could not find image for ").append(imageName).toString());
            return null;
        }
    }

    public final void setLoaded() {
        SceneManager.loaded = true;
    }
}
