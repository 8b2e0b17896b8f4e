/*
 * Contract for a named source that supplies words within a length range.
 */
package com.obvarel.englishwordspath.model;

public interface IDictionary {
    public String getNextWord(final int minLength, final int maxLength);
    public String getName();
}
