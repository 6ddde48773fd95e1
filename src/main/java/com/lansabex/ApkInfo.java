package com.lansabex;

/**
 * Registered with LuaCall by Main; the Java side holds no methods of it yet.
 */
public class ApkInfo extends LuaFunc
{
}
