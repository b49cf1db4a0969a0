package com.zenbeto.huimiao.dao;

import android.content.Context;
import android.database.Cursor;

import com.zenbeto.huimiao.bean.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads table unit. db is closed after one query, so an instance serves a single call.
 */
public class UnitDaoImpl extends Dao implements UnitDao {
    public UnitDaoImpl(Context context) {
        super(context);
    }

    @Override
    public List<Unit> getUnitFromPid(long chaptercount) {
        List<Unit> units=new ArrayList<>();
        // Matches rows whose pid equals the argument. An empty list comes back when none match.
        Cursor unitDao=db.rawQuery("select * from unit where pid = '"+chaptercount+"'",null);
        while (unitDao.moveToNext()){
            Unit unit=new Unit();
            unit.id=unitDao.getLong(unitDao.getColumnIndex("id"));
            unit.pid=unitDao.getLong(unitDao.getColumnIndex("pid"));
            unit.unit_name=unitDao.getString(unitDao.getColumnIndex("unit_name"));
            units.add(unit);
        }
        if(unitDao!=null){
            unitDao.close();
        }
        db.close();
        return units;
    }
}
