package com.zenbeto.huimiao.dao;

import com.zenbeto.huimiao.bean.Unit;

import java.util.List;

/**
 * Looks up the units of a chapter, whose id is their pid.
 */
public interface UnitDao {
    List<Unit> getUnitFromPid(long chapterId);
}
