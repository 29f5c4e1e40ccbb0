package butt.wifisdaccess.model;

/**
 * Image dimension in pixels, printed as WIDTHxHEIGHT (e.g. 4000x3000).
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
