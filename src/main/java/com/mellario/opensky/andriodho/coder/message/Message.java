package com.mellario.opensky.andriodho.coder.message;

import java.io.Serializable;

/**
 * 请求和响应方法用
 */

public interface Message extends Serializable {

}
