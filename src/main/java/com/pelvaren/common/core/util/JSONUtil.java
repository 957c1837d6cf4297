/*
 * Builds a tree from a flat list, using the id, parent id and children accessors supplied by the
 * caller.
 */
package com.pelvaren.common.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * 树结构工具
 */
public class JSONUtil {

    /**
     * 把平铺列表组装成树：父id为空、指向自身或不在列表中的为根节点，其余追加到父节点的子列表（子列表须非空）。
     */
    public static <E> List<E> parTree(List<E> list, Function<? super E, ?> idGetter,
                                      Function<? super E, ?> parentIdGetter,
                                      Function<? super E, ? extends List<E>> childrenGetter) {
        // Indexing by id first lets a child come before its parent in the list. When two elements
        // share an id, the later one wins, and children attach only to it.
        Map<Object, E> byId = new HashMap<>();
        for (E e : list) {
            byId.put(idGetter.apply(e), e);
        }
        List<E> roots = new ArrayList<>();
        for (E e : list) {
            Object parentId = parentIdGetter.apply(e);
            // An element is a root when its parent id is null, equals its own id, or names an id
            // absent from the list. Ids 1 (no parent), 2 (parent 1) and 3 (parent 9) give roots
            // [1, 3], and 2 goes under 1.
            E parent = parentId == null || parentId.equals(idGetter.apply(e)) ? null : byId.get(parentId);
            if (parent == null) {
                roots.add(e);
            } else {
                // Adds to the parent's own list, so the input elements are changed in place and
                // that list must accept additions.
                childrenGetter.apply(parent).add(e);
            }
        }
        return roots;
    }
}
