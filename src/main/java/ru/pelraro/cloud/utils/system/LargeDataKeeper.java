package ru.pelraro.cloud.utils.system;

import android.util.SparseArray;

import java.util.Random;

/**
 * The LargeDataKeeper can store large data.
 * Global goal is to store intermediate large objects that can't be send through a simple bundle or intent.
 */
public class LargeDataKeeper {
    private static LargeDataKeeper instance;


    /**
     * Lazily created without locking, so only callers on a single thread get one shared instance.
     */
    public static LargeDataKeeper getInstance() {
        if(instance == null){
            instance = new LargeDataKeeper();
        }
        return instance;
    }

    private SparseArray<Large> storage = new SparseArray<Large>();

    @SuppressWarnings("unchecked")
    public <T extends Large > T takeData(int key){
        Large bigData = storage.get(key);
        storage.remove(key);
        return (T)bigData;
    }

    public int storeData(Large value){
        Random random = new Random();
        int id = random.nextInt();
        // Draws random ids until one is free, so a new value never overwrites data still waiting
        // to be taken.
        while (storage.get(id) != null){
            id = random.nextInt();
        }
        storage.put(id,value);
        return id;
    }

    private LargeDataKeeper() {
    }



}
