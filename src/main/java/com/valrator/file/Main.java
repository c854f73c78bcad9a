/*
 * Runs one detailed listing; defaults apply unless at least two arguments are given.
 */
package com.valrator.file;

public class Main {
	public static void main(String[] args) throws Exception{
		FileSearch fs=new FileSearch(args.length>1?args[0]:"/Users/someuser/git/cbaps_new", args.length>1?args[1]:"/data1/whoami.html");
		fs.getList(true);
	}
	

}
