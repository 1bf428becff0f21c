package com.pt.gamesdk.common;

import java.util.ArrayList;
import java.util.List;

public class ConstantUtil {

	/** 上传成功待更新的记录 {upflag, upcount, resid} */
	public static List<String[]> UPSMSFLAGLIST = new ArrayList<String[]>();
	/** 上传失败待更新的记录 {upcount, resid} */
	public static List<String[]> UPSMSCOUNTLIST = new ArrayList<String[]>();

	public static String VERSION;

	public static String SMSPAYID;
}
