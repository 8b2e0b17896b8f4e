/*
 * Process-wide mutable settings and the fixed catalog of word categories. Each entry's key equals
 * its caption, and Assets.assignResources turns each entry's path into a loaded DictionaryFlat.
 */
package com.obvarel.englishwordspath.model;

import java.util.LinkedHashMap;

public class GlobalSettings {
    public static IDictionary selectedDictionary = null;
    /**
     * LinkedHashMap keeps insertion order, so iteration starts with Daily Puzzle and ends with
     * Countries Of The World.
     */
    public static final LinkedHashMap<String,DictionaryInfo> dictionaries = new LinkedHashMap<String,DictionaryInfo>(){{
        put("Daily Puzzle",new DictionaryInfo("Daily Puzzle","dictionaries/dictionary","catalog/daily","categoyNames/daily"));
        put("Human Body Parts",new DictionaryInfo("Human Body Parts","dictionaries/human_body_parts","catalog/human","categoyNames/human"));
        put("Girls Names",new DictionaryInfo("Girls Names","dictionaries/girls","catalog/girls","categoyNames/girls"));
        put("Boys Names",new DictionaryInfo("Boys Names","dictionaries/boys","catalog/boys","categoyNames/boys"));
        put("Colors",new DictionaryInfo("Colors","dictionaries/colors","catalog/colors","categoyNames/colors"));
        put("Food",new DictionaryInfo("Food","dictionaries/food","catalog/food","categoyNames/food"));
        put("Animals",new DictionaryInfo("Animals","dictionaries/animals","catalog/animals","categoyNames/animals"));
        put("Regular Verbs",new DictionaryInfo("Regular Verbs","dictionaries/regular_verbs","catalog/regular_verbs","categoyNames/regular_verbs"));
        put("Irregular Verbs",new DictionaryInfo("Irregular Verbs","dictionaries/irregular_verbs","catalog/irregular_verbs","categoyNames/irregular_verbs"));
        put("Countries Of The World",new DictionaryInfo("Countries Of The World","dictionaries/countries","catalog/countries","categoyNames/countries"));
    }};
	public static boolean debug = false;
	/**
	 * Checked by each Assets.playSound overload. When false they play nothing, and the listener
	 * variant calls its listener straight away.
	 */
	public static boolean sound = true;
    public static int boardSize = 9;
}
