/*
 * Bundles a category's caption, the word-list path DictionaryFlat reads, and two further resource
 * names, as public mutable fields.
 */
package com.obvarel.englishwordspath.model;

public class DictionaryInfo {
    public String caption;
    public String backgroundName;
    public String path;
    public String categoryImage;

    public DictionaryInfo(String caption, String path, String backgroundName, String categoryImage) {
        this.caption = caption;
        this.path = path;
        this.backgroundName = backgroundName;
        this.categoryImage = categoryImage;
    }
}
