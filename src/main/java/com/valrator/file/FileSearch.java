package com.valrator.file;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 递归遍历本地文件
 */

public class FileSearch {
	private String dir_name = null;
	private String list_name = null;
    private BufferedWriter out=null;
	
	Vector<String> ver =null;

	private String md5=null;
	public FileSearch(String dir_name, String list_name) throws IOException {
		this.dir_name = dir_name;
		this.list_name = list_name;
		ver= new Vector<String>();
	}

	public String getList(boolean task) throws Exception {
		if(new File(dir_name).listFiles()==null) throw new IOException("Cannot read folder "+dir_name);
		out=new BufferedWriter( new OutputStreamWriter(new FileOutputStream(list_name,false)));
		
		ver.add(dir_name);
		StringBuilder sb=new StringBuilder();
		List<File> _file = new ArrayList<File>();
		while(ver.size()>0){
			File[] files=new File(ver.get(0).toString()).listFiles();
			ver.remove(0);
			int len=files==null?0:files.length;
			for(int i=0; i <len; i++){
				if(files[i].isDirectory()){
					ver.add(files[i].getAbsolutePath());
				}else{
					 _file.add(files[i]);
				}
			}
		}
		Collections.sort(_file,new Comparator<File>() {
			@Override
			public int compare(File o1, File o2) {
				return o2.getName().compareTo(o1.getName());
			}
		});
		 int i=0;
		 for(File filess:_file)
		 {
			 String  tmp=filess.getAbsolutePath();
			 // 取文件名（最后一个 / 或 \ 之后的部分）
			 String stmp= filess.getPath().substring(filess.getPath().lastIndexOf("/")==-1?(filess.getPath().lastIndexOf("\\")==-1?0:filess.getPath().lastIndexOf("\\")+1):filess.getPath().lastIndexOf("/")+1, filess.getPath().length());
			 if(!stmp.endsWith("whoami.html") && (stmp.endsWith(".html") || stmp.endsWith(".jsp") || stmp.endsWith(".class")||stmp.endsWith(".png")||stmp.endsWith(".jpg")||stmp.endsWith(".jpeg")||stmp.endsWith(".gif"))){
				 String ss;
				 try (FileInputStream in = new FileInputStream(new File(tmp))) {
					 ss=DigestUtils.md5Hex(in);
				 }
					sb.append(i+":"+stmp+","+ss+"<br/>");
					i++;
			 }
		 }
		md5 =DigestUtils.md5Hex(sb.toString());
		out.write(md5 +"<br/><br/><br/><br/>");
		if(task){
			out.write(sb+"");
		}
		out.close();
		return md5;
	}

}
