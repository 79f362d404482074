/*
 * Lists the arena match stages in order, from not started (0) through running and award review to
 * finished (3).
 */
package com.mellario.opensky.andriodho.coder;

/**
 * 擂台赛状态
 */
public enum  OffpkState {
	
	prepare(0,"擂台赛未开始"), 
	process(1,"擂台赛进行中"), 
	auditing(2,"擂台赛发奖审核中"), 
	complete(3,"擂台赛已经结束");
	
	public int code;
	public String description;
	
	private OffpkState(int code,String description){
		this.code = code;
		this.description = description;
	}
}
