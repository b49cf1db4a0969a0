/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.zenbeto.huimiao.bean;

public class User {
}
