/*
 * Provides empty onCreate and onResume hooks and an onKeyDown that always returns false; the class
 * extends nothing.
 */
package com.mellario.charge.models;

import android.os.Bundle;
import android.view.KeyEvent;

public class BaseActivity2 {
  
  public void onCreate(Bundle savedInstanceState){
    
    
  }
  
  public void onResume(){
    
    
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event){
    
    return false;
    
  }
}
