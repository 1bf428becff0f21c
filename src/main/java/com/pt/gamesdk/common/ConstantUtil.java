package com.pt.gamesdk.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConstantUtil {

	/** 上传成功待更新的记录 {upflag, upcount, resid}; upload threads add to it at once */
	public static List<String[]> UPSMSFLAGLIST = Collections.synchronizedList(new ArrayList<String[]>());
	/** 上传失败待更新的记录 {upcount, resid}; upload threads add to it at once */
	public static List<String[]> UPSMSCOUNTLIST = Collections.synchronizedList(new ArrayList<String[]>());

	public static String VERSION;

	public static String SMSPAYID;
}
