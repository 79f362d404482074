package com.mellario.opensky.androidho.datamanager;

/**
 * 
 * 服务端返回的抽象数据
 * 
 */
public class AbstractData {

}
