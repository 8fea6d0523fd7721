package com.galneren.app.rx;

import g.c_2;

public class SchedulerTransformer {

    public static <T> c_2.c_3<T, T> ioMain() {

        return new c_2.c_3<T, T>() {
            @Override
            public c_2<T> call(c_2<T> upstream) {
                // 统一切换请求与回调所在的线程
                return upstream.b(g.q.a_2.c())
                        .c(g.q.a_2.c())
                        .a(g.k.b.a_2.b());
            }
        };
    }
}
