/*
 * Loads the native "helper" library once, when the class initializes. It exposes three native
 * string getters through a lazily created shared instance.
 */
package com.brivefen.dgmobile.push;

public class NativeRuntime {

    private static NativeRuntime instance=null;

    static{
        try{
            System.loadLibrary("helper");
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    public static NativeRuntime getInstance(){
        if(instance==null){
            instance=new NativeRuntime();
        }
        return instance;
    }



    public native String GetLPD();
    public native String GetKeyStorePassword();
    public native String GetCK();

}
