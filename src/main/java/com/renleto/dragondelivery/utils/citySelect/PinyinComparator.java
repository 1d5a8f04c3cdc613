/*
 * Sorts SortModel entries first by section letter, with "#" placed after every other letter, then
 * within one section by the pinyin of the name from CharacterParser.
 */
package com.renleto.dragondelivery.utils.citySelect;

import com.renleto.dragondelivery.model.SortModel;

import java.util.Comparator;

/**
 * Orders cities by section letter, "#" last, then by pinyin.
 */
public class PinyinComparator implements Comparator<SortModel> {
    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (!o1.getSortLetters().equals(o2.getSortLetters())) {
            if ("#".equals(o1.getSortLetters())) {
                return 1;
            }
            if ("#".equals(o2.getSortLetters())) {
                return -1;
            }
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
        CharacterParser parser = CharacterParser.getInstance();
        // Pinyin is recomputed on every comparison, and names in the same section compare by their
        // full spelled-out reading.
        return parser.getSelling(o1.getName()).compareTo(parser.getSelling(o2.getName()));
    }
}
