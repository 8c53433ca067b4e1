/*
 * Creates one instance per class name with the no-argument constructor and caches it in a static
 * map, so later calls return the same object. Before the first creation, it uses reflection to
 * look for fields without the final modifier in the class, its direct interfaces and its
 * superclass chain up to Object. If any are found, it reports them through PushUtility.error
 * before newInstance is attempted. Only instances that are created successfully are cached.
 */
package com.ai.mobile.im.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 类管理
 * <ol>功能
 * <li>类初始化时检查是否存在可修改全局变量</li>
 * <li>缓存实例，实现单例功能</li>
 * </ol>
 */
public class ClassManager{
	
	/** 类实例化缓存 */
	private static Map<String, Object> instanceCache = new HashMap<String, Object>();
	
	/** 全局final标示 */
	private static String FINAL =  "final";
	
	/**
	 * 查找当前类，接口以及父类中是否存在可修改的全局变量
	 * @param clazz 类
	 * @return boolean
	 */
	public static boolean checkExistField(Class<?> clazz){
		// The class's own fields are checked first. Interfaces and the superclass are visited only
		// when the class itself has no non-final field.
		if(isExistField(clazz) == false){
			//检查当前类的所有接口
			Class<?>[] classes = clazz.getInterfaces();
			for(Class<?> intClass : classes){
				if(isExistField(intClass)){
					return true;
				}
			}
			//检查父类,如果该类存有父类，并且由父类不是Object类，则迭代
			if(clazz.getSuperclass() != null){
				// Recursion stops at Object. For example, for A extends B, it checks A, then B and
				// B's interfaces, and so on up the chain.
				if(clazz.getSuperclass().equals(Object.class) == false && checkExistField(clazz.getSuperclass())){
					return true;
				}
			}
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 判断类中是否存在可修改的全局变量
	 * @param clazz 类
	 * @return boolean
	 */
	public static boolean isExistField(Class<?> clazz){
		// getDeclaredFields includes private and static fields but not inherited ones. Inherited
		// fields are covered by the recursion in checkExistField.
		Field[] fields = clazz.getDeclaredFields();
		for(Field field : fields){
			// Checks the modifier text for the word final. For example, "private static final"
			// passes, while "private int" makes the method return true.
			String modifier = Modifier.toString(field.getModifiers());
			/** 变量不是final */
			if(modifier.contains(FINAL) == false){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 服务类实例化方法
	 * <ol>
	 * <li>该方法用做类实例化操作</li>
	 * <li>在对该类实例化前，检查自身类，接口类以及父类的所有变量是否为final变量，存在可修改变量时报错</li>
	 * <li>实例化后的对象放入缓存，再次调用时直接返回缓存值</li>
	 * </ol>
	 * @param clazz 类
	 * @return 服务类的对象，实例化失败时为null
	 */
	public static <Type> Type createInstance(Class<Type> clazz){
		// Stays null when instantiation fails, and null is then returned.
		Type instance = null;
		/** 在缓存中查找值，查找到则使用缓存值 */
		String clazzName = clazz.getName();
		// Entries are keyed by getName, so repeat calls for the same class return the cached
		// object without re-checking its fields.
		if(instanceCache.containsKey(clazzName)){
			instance = (Type) instanceCache.get(clazzName);
		}else{
			//检查类存在可修改变量时报错
			if(checkExistField(clazz)){
				PushUtility.error(clazz.getName()+"存在可修改全局变量,无法被实例化");
			}
			// newInstance needs an accessible no-argument constructor. Because put runs only after
			// it succeeds, a class that fails is tried again on the next call.
			try {
				//实例化该类的对象
				instance = clazz.newInstance();
				//缓存
				instanceCache.put(clazzName, instance);
			
			} catch (InstantiationException e) {
				PushUtility.error("无法创建服务实例["+clazzName+"]", e);
			} catch (IllegalAccessException e) {
				PushUtility.error("服务实例访问异常["+clazzName+"]", e);
			}
		}
		
		return instance;
	}
	
}
