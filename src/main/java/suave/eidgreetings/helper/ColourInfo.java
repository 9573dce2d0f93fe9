package suave.eidgreetings.helper;

/**
 * A colour that the card editor offers: its name and its colour resource id.
 */
public class ColourInfo {

    private String colorName;
    private int color;

    public ColourInfo(String colorName, int color) {
        this.colorName = colorName;
        this.color = color;
    }

    public String getColorName() {
        return colorName;
    }

    public int getColor() {
        return color;
    }
}
