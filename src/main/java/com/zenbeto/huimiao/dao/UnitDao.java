package com.zenbeto.huimiao.dao;

import com.zenbeto.huimiao.bean.Unit;

import java.util.List;

/**
 * Looks up units by parent id, passed as chaptercount.
 */
public interface UnitDao {
    List<Unit> getUnitFromPid(long chaptercount);
}
