/*
 * Plain holder of a result flag, an error code and a version number, each with a getter and
 * setter.
 */
package com.ralnevio.bundle.bean;

public class LogBean {
	
	public boolean result;
	public int err;
	public int ver;
	
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public int getErr() {
		return err;
	}
	public void setErr(int err) {
		this.err = err;
	}
	public int getVer() {
		return ver;
	}
	public void setVer(int ver) {
		this.ver = ver;
	}
	
}
