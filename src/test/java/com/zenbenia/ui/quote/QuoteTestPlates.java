/*
 * plateOf uses reflection to write a plate's contract numbers into the plateCodes map of the
 * PackageDataStore singleton, creating the map if it is still null. It returns a Plate whose
 * number and name are both the plate number.
 */
package com.zenbenia.ui.quote;

import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.data.bean.quote.PlateContent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts a plate of contracts into the package data, as the package file would, for the quote page
 * tests.
 */
final class QuoteTestPlates {
    private QuoteTestPlates() {
    }

    @SuppressWarnings("unchecked")
    static Plate plateOf(String plateNo, String... contractNos) throws Exception {
        // The store is read from its holder's INSTANCE field; Class.forName initialises the holder
        // class, so the store is created if it does not exist yet.
        Field instance = Class.forName("com.zenbenia.manage.PackageDataStore$SingletonHolder").getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Object store = instance.get(null);
        Field field = store.getClass().getDeclaredField("plateCodes");
        field.setAccessible(true);
        Map<String, List<PlateContent>> codes = (Map<String, List<PlateContent>>) field.get(store);
        if (codes == null) {
            codes = new HashMap<>();
            field.set(store, codes);
        }
        List<PlateContent> contents = new ArrayList<>();
        for (String contractNo : contractNos) {
            PlateContent content = new PlateContent();
            content.setPlateNo(plateNo);
            // a contract entry
            content.setContAttr('R');
            content.setPlateCode(contractNo);
            contents.add(content);
        }
        // put replaces any list already stored under this plate number, so each call defines the
        // plate afresh.
        codes.put(plateNo, contents);
        Plate plate = new Plate();
        plate.setPlateNo(plateNo);
        plate.setPlateName(plateNo);
        return plate;
    }
}
