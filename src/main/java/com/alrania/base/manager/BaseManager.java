package com.alrania.base.manager;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 通用业务处理接口
 */
public interface BaseManager<T> extends IService<T> {

}
