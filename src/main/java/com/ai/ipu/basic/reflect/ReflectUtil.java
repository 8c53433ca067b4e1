/*
 * Reads a static field's value by class name and field name.
 */
package com.ai.ipu.basic.reflect;

/**
 * 反射工具
 */
public class ReflectUtil {

    /** 读取类的静态属性 */
    public static Object getStaticProperty(String className, String fieldName) throws Exception {
        // getField finds only public fields, inherited ones included, and get(null) works because
        // the field is static.
        return Class.forName(className).getField(fieldName).get(null);
    }
}
