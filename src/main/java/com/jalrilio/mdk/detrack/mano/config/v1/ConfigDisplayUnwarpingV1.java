/*
 * Immutable holder of a v1 config's unwarping settings. Every field is set only in the
 * constructor.
 */
package com.jalrilio.mdk.detrack.mano.config.v1;

/**
 * The unwarped image: the square (x0, y0)-(x1, y1) of the bleam space, in bleam units, drawn into
 * an image of width x height pixels. Values are stored as given.
 */
@SuppressWarnings("SpellCheckingInspection")
public class ConfigDisplayUnwarpingV1 {
    /**
     * The flag is kept as an int, as given; the constructor checks none of the values.
     */
    private final int enabled;
    private final double x0;
    private final double y0;
    private final double x1;
    private final double y1;
    /**
     * Pixel size of the output image, set apart from the bleam-unit corners, so the output's
     * aspect can differ from the source square's.
     */
    private final int width;
    private final int height;

    public ConfigDisplayUnwarpingV1(final int enabled,
                                    final double x0, final double y0,
                                    final double x1, final double y1,
                                    final int width, final int height) {
        this.enabled = enabled;
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.width = width;
        this.height = height;
    }
}
