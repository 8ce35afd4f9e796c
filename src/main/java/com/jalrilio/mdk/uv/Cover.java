package com.jalrilio.mdk.uv;

/**
 * A {@link Cover}'s data is ready to be injected in the {@link com.jalrilio.mdk.cover.CoverView}.
 */
public class Cover {

    private final String htmlOfTemplate;
    private final String jsonOfDesign;
    private final String jsonOfBindings;
    private final String jsonOfSources;

    /**
     * Constructs the cover data.
     *
     * @param htmlOfTemplate Defined in {@link #getHtmlOfTemplate()}
     * @param jsonOfDesign   Defined in     {@link #getJsonOfDesign()}
     * @param jsonOfBindings Defined in {@link #getJsonOfBindings()}
     * @param jsonOfSources  Defined in  {@link #getJsonOfSources()}
     */
    public Cover(String htmlOfTemplate, String jsonOfDesign, String jsonOfBindings, String jsonOfSources) {
        // All four strings are stored unchanged, with no parsing or validation, so null or
        // malformed JSON reaches the CoverView as is.
        this.htmlOfTemplate = htmlOfTemplate;
        this.jsonOfDesign = jsonOfDesign;
        this.jsonOfBindings = jsonOfBindings;
        this.jsonOfSources = jsonOfSources;
    }

    /**
     * Gets the HTML of the UbCover template.
     *
     * @return the HTML of the template
     */
    public String getHtmlOfTemplate() {
        return htmlOfTemplate;
    }

    /**
     * Gets the JSON of the content of the UbCover.
     *
     * @return the JSON of the design
     */
    public String getJsonOfDesign() {
        return jsonOfDesign;
    }

    /**
     * Gets the JSON of the bindings between the template and the design.
     *
     * @return the JSON of the bindings
     */
    public String getJsonOfBindings() {
        return jsonOfBindings;
    }

    /**
     * Gets the JSON of the sources of the template assets contained in the design.
     *
     * @return the JSON of the sources
     */
    public String getJsonOfSources() {
        return jsonOfSources;
    }

    @Override
    public String toString() {
        // All four strings are printed in full, so the text grows with the template and JSON
        // sizes.
        return "Cover{" +
                "htmlOfTemplate='" + htmlOfTemplate + '\'' +
                ", jsonOfDesign='" + jsonOfDesign + '\'' +
                ", jsonOfBindings='" + jsonOfBindings + '\'' +
                ", jsonOfSources='" + jsonOfSources + '\'' +
                '}';
    }
}
