/*
 * Appends plates and loopback quote addresses to the lists of the PackageDataStore singleton,
 * creating each list on first use. Nothing here clears them, so entries pile up across calls and
 * across tests that share the singleton. Each method returns the bean it added, so a test can
 * still change it.
 */
package com.zenbenia.manage;

import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.quote.Plate;

import java.util.ArrayList;

/**
 * Puts plates and quote addresses into the package config, as the loaded package would, for tests
 * of other packages.
 */
public final class PackageTestData {
    private PackageTestData() {
    }

    public static Plate addPlate(String plateNo, String plateName, String parentPlateNo) {
        PackageDataStore store = PackageDataStore.SingletonHolder.INSTANCE;
        // The list is null until something fills it, for example when no package was loaded, so it
        // is created here.
        if (store.plates == null) {
            store.plates = new ArrayList<>();
        }
        Plate plate = new Plate();
        plate.setPlateNo(plateNo);
        plate.setPlateName(plateName);
        plate.setParentPlateNo(parentPlateNo);
        store.plates.add(plate);
        return plate;
    }

    public static AddrInfo addQuoteAddress(String name, int port) {
        PackageDataStore store = PackageDataStore.SingletonHolder.INSTANCE;
        if (store.quoteAddrs == null) {
            store.quoteAddrs = new ArrayList<>();
        }
        // Every address points at the loopback host; only the port and the name differ between
        // calls.
        AddrInfo info = new AddrInfo("127.0.0.1", port);
        info.setName(name);
        store.quoteAddrs.add(info);
        return info;
    }
}
