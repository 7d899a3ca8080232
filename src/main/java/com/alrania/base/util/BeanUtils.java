package com.alrania.base.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Bean工具类
 */
public class BeanUtils {

    /**
     * Builds a tree from beans with id, parentId and children properties. The beans whose parent is
     * not in the list are the roots; every other bean is added to its parent's children.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> listToTree(List<T> list) {
        Map<Object, BeanWrapper> nodes = new HashMap<>();
        for (T bean : list) {
            BeanWrapper node = new BeanWrapperImpl(bean);
            nodes.put(node.getPropertyValue("id"), node);
        }
        List<T> roots = new ArrayList<>();
        for (T bean : list) {
            BeanWrapper parent = nodes.get(new BeanWrapperImpl(bean).getPropertyValue("parentId"));
            if (parent == null) {
                roots.add(bean);
                continue;
            }
            List<T> children = (List<T>) parent.getPropertyValue("children");
            if (children == null) {
                children = new ArrayList<>();
                parent.setPropertyValue("children", children);
            }
            children.add(bean);
        }
        return roots;
    }
}
