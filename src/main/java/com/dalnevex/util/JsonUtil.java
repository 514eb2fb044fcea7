package com.dalnevex.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {
	
	/**
	 * One shared Gson instance. Gson is thread-safe, so concurrent calls may use it.
	 */
	public static final Gson gson = new Gson();

	/**
	 * json Convert To object
	 * 
	 * @param jsonSrc
	 * @param clz
	 * @return
	 */
	public static <T> T jsonToObj(String jsonSrc, Class<?> clz) {
		// The cast is unchecked, so a mismatched T fails with ClassCastException at the caller,
		// not here.
		return (T) gson.fromJson(jsonSrc, clz);
	}

	/**
	 * json 转换成组合类型
	 * @param jsonSrc
	 * @param typeOfT
	 * @return
	 */
	public static <T> T jsonToObjs(String jsonSrc, Type typeOfT) {
		return gson.fromJson(jsonSrc, typeOfT);
	}
	
	/**
	 * Object Convert To json
	 * 
	 * @param obj
	 * @return
	 */
	public static String objToJson(Object obj) {
		return gson.toJson(obj);
	}
}
