/*
 * Chainable builder around a String-to-String HashMap.
 */
package com.solnenix.selectionstation.Data;

import java.util.HashMap;

public class OrgHasnMap {

    private HashMap<String,String> hashMap = new HashMap<>();

    /**
     * Returns this so that puts can be chained. A repeated key overwrites its earlier value.
     */
    public OrgHasnMap put(String key,String value){
         hashMap.put(key,value);
         return this;
    }

    /**
     * 获取hashmap
     * @return
     */
    public HashMap<String, String> getHashMap() {
        // Returns the live internal map, not a copy.
        return hashMap;
    }

}
