/*
 * Holds one shared instance, created lazily on first getInstance call, whose names list lets
 * screens share a loaded list of Name.
 */
package com.obberix.muslimnames.helper;

import com.obberix.muslimnames.models.Name;

import java.util.List;

public class Singletons {
    public List<Name> names = null;

    public static Singletons obj;

    public static Singletons getInstance(){
        if(obj == null)
            obj = new Singletons();

        return obj;
    }

}
