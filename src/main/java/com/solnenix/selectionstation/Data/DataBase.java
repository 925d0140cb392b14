/*
 * Base for data objects. It uses reflection over the fields declared directly on the runtime class
 * to turn null String fields into "" and to walk nested DataBase objects held in List fields or
 * DataBase arrays. init runs from the constructor before subclass field initializers and
 * constructor bodies, so at that point it mostly fills null Strings. check() repeats the
 * null-to-empty pass on demand, recursing into children, and ends with displayAll(), which only
 * recurses and is the hook that subclasses override. replaceAll rewrites String fields with a
 * regex.
 */
package com.solnenix.selectionstation.Data;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.List;

public abstract class DataBase {

    private String TAG = "DataBase";

    /**
     * Every subclass constructor reaches this first. A subclass field with an initializer, such as
     * ttheme = "FFAC28", is set after init and keeps that value. Fields without initializers keep
     * the "" that init gave them.
     */
    public DataBase() {
        init();
    }

    void init() {
        try {
            // getDeclaredFields skips inherited fields and returns the rest in no guaranteed
            // order. A subclass of a subclass therefore only has its own fields handled, and the
            // visiting order is not fixed.
            Field[] fields = getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                f.setAccessible(true); //设置些属性可以访问
                // The type must be exactly String. A null value becomes "", and a non-null value
                // is left alone.
                if (f.getType() == String.class) {
                    try {
                        String value = (String) f.get(this);
                        if (value == null) {
                            f.set(this, "");
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else if (f.getType() == List.class) {
                    try {
                        List list = (List) f.get(this);
                        if (list != null) {
                            int len = list.size();
                            for (int j = 0; j < len; j++) {
                                if (list.get(j) != null && list.get(j) instanceof DataBase) {
                                    ((DataBase) list.get(j)).init();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else if (f.get(this) instanceof DataBase[]) {
                    try {
                        DataBase[] list = (DataBase[]) f.get(this);
                        if (list != null) {
                            int len = list.length;
                            for (int j = 0; j < len; j++) {
                                if (list[j] != null && list[j] instanceof DataBase) {
                                    list[j].init();
                                }
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats init's null-to-empty pass on the current field values, for example ones set to null
     * after construction. It calls check() on each DataBase element of List fields and DataBase
     * array fields, then runs displayAll().
     */
    public void check() {
        // 遍历里面的所有数据，然后进行统一的空判断
        if (this != null) {
            // An exception outside the per-field try blocks ends the whole pass. Later fields and
            // displayAll() are skipped, and the exception is only printed.
            try {
                Field[] fields = getClass().getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    Field f = fields[i];
                    f.setAccessible(true); //设置些属性可以访问
                    if (f.getType() == String.class) {
                        try {
                            String value = (String) f.get(this);
                            if (value == null) {
                                f.set(this, "");
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    } else if (f.getType() == List.class) {
                        try {
                            List list = (List) f.get(this);
                            if (list == null) {
                                // Prints the field name followed by "is null", with no space, to
                                // standard output, and leaves the field null.
                                System.out.println(f.getName() + "is null");
                            } else {
                                int len = list.size();
                                for (int j = 0; j < len; j++) {
                                    if (list.get(j) != null && list.get(j) instanceof DataBase) {
                                        ((DataBase) list.get(j)).check();
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else if (f.get(this) instanceof DataBase[]) {
                        try {
                            DataBase[] list = (DataBase[]) f.get(this);
                            if (list == null) {
                                System.out.println(f.getName() + "is null");
                            } else {
                                int len = list.length;
                                for (int j = 0; j < len; j++) {
                                    if (list[j] != null && list[j] instanceof DataBase) {
                                        list[j].check();
                                    }
                                }
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                }
                // Because each child's check() already ran its own displayAll(), this pass calls
                // displayAll() on those children a second time.
                displayAll();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    // 对数组和列表里的子数据递归调用 displayAll
    protected void displayAll() {
        // Produces no output of its own. It only forwards displayAll() to non-null DataBase
        // elements of array fields and List fields, so subclasses override it and call super to
        // keep the recursion.
        try {
            Field[] fields = getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                f.setAccessible(true); //设置些属性可以访问
                if (f.get(this) instanceof DataBase[]) {
                    Object[] list = (Object[]) f.get(this);
                    if (list != null) {
                        int len = list.length;
                        for (int j = 0; j < len; j++) {
                            if (list[j] != null && DataBase.class.isAssignableFrom(list[j].getClass())) {
                                ((DataBase) list[j]).displayAll();
                            }
                        }
                    }
                } else if (f.getType() == List.class) {
                    try {
                        List list = (List) f.get(this);
                        if (list != null) {
                            int len = list.size();
                            for (int j = 0; j < len; j++) {
                                if (list.get(j) != null && list.get(j) instanceof DataBase) {
                                    ((DataBase) list.get(j)).displayAll();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 遍历每一个类的字符串进行替换
     */
    protected void replaceAll(String regex, String replacement) {
        // Only non-null String fields of this class are touched. regex and replacement follow
        // String.replaceAll, so $ and \ in replacement are special. An empty result is not stored,
        // and the field keeps its old value.
        try {
            // Only fields declared on the runtime class itself are rewritten. An invalid regex
            // throws on the first non-null String field. The outer catch then prints it, and no
            // field changes.
            Field[] fields = getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                f.setAccessible(true); //设置属性可以访问
                if (f.getType() == String.class && f.get(this) != null) {
                    String value = (String) f.get(this);
                    value = value.replaceAll(regex, replacement);
                    if (!TextUtils.isEmpty(value)) {
                        f.set(this, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
