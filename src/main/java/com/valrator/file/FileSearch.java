/*
 * Walks a directory tree breadth-first, takes an MD5 of each matching page, class or image file,
 * and writes a fingerprint report to the list file. getList collects and sorts the files, builds
 * an HTML-style listing, then writes the MD5 of that listing, optionally followed by the listing
 * itself.
 */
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
	
	Vector<String> folders =null;

	private String md5=null;
	public FileSearch(String dir_name, String list_name) throws IOException {
		this.dir_name = dir_name;
		this.list_name = list_name;
		folders= new Vector<String>();
	}

	public String getList(boolean withFiles) throws Exception {
		// Only the root fails loudly; an unreadable subfolder is treated as empty.
		if(new File(dir_name).listFiles()==null) throw new IOException("Cannot read folder "+dir_name);
		out=new BufferedWriter( new OutputStreamWriter(new FileOutputStream(list_name,false)));
		
		folders.add(dir_name);
		StringBuilder sb=new StringBuilder();
		List<File> allFiles = new ArrayList<File>();
		// folders works as a FIFO queue: take the head, append its subdirectories, and stop when
		// it drains.
		while(folders.size()>0){
			File[] files=new File(folders.get(0)).listFiles();
			folders.remove(0);
			int len=files==null?0:files.length;
			for(int i=0; i <len; i++){
				if(files[i].isDirectory()){
					folders.add(files[i].getAbsolutePath());
				}else{
					 allFiles.add(files[i]);
				}
			}
		}
		Collections.sort(allFiles,new Comparator<File>() {
			@Override
			public int compare(File o1, File o2) {
				// Reverse order by bare name; the sort is stable, so same-named files keep their
				// walk order, e.g. b.png before a.png.
				return o2.getName().compareTo(o1.getName());
			}
		});
		 int i=0;
		 for(File file:allFiles)
		 {
			 // 取文件名（最后一个 / 或 \ 之后的部分）
			 String name= file.getPath().substring(file.getPath().lastIndexOf("/")==-1?(file.getPath().lastIndexOf("\\")==-1?0:file.getPath().lastIndexOf("\\")+1):file.getPath().lastIndexOf("/")+1, file.getPath().length());
			 if(!name.endsWith("whoami.html") && (name.endsWith(".html") || name.endsWith(".jsp") || name.endsWith(".class")||name.endsWith(".png")||name.endsWith(".jpg")||name.endsWith(".jpeg")||name.endsWith(".gif"))){
				 String fileMd5;
				 try (FileInputStream in = new FileInputStream(file)) {
					 fileMd5=DigestUtils.md5Hex(in);
				 }
					// i counts only accepted files, so entries are numbered 0, 1, 2 after
					// filtering.
					sb.append(i+":"+name+","+fileMd5+"<br/>");
					i++;
			 }
		 }
		// Covers names, order and content hashes, so any rename, addition or edit changes it.
		md5 =DigestUtils.md5Hex(sb.toString());
		out.write(md5 +"<br/><br/><br/><br/>");
		if(withFiles){
			out.write(sb.toString());
		}
		out.close();
		return md5;
	}

}
