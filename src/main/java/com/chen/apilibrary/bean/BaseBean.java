/*
 * An empty Serializable parent that makes every subclass bean serializable.
 */
package com.chen.apilibrary.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
