/*
 * Keeps a generic type such as List<String> as a reflection Type, which a Class object cannot
 * hold, fixed once at construction.
 */
package com.norvoto.sale.starter.patch.base.util.prefser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 描述泛型类型，供 Prefser 存取 List 等带类型参数的值：new TypeToken&lt;List&lt;SplashPic&gt;&gt;() {}。
 * 必须以匿名子类创建，类型参数取自子类的泛型父类。
 */
public abstract class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // A subclass written without a type argument gives a plain Class here, so construction
        // fails instead of storing a raw type.
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalArgumentException("TypeToken must be created with a type argument: new TypeToken<...>() {}");
        }
        // For new TypeToken<List<String>>() {} argument 0 is List<String>.
        this.type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
