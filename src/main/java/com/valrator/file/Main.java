package com.valrator.file;

public class Main {
	public static void main(String[] args) throws Exception{
		FileSearch fs=new FileSearch("/Users/someuser/git/cbaps_new", "/data1/whoami.html");
		fs.getList(true);
	}
	

}
