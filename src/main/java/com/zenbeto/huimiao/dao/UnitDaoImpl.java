/*
 * Loads the units whose pid equals the given chapter id from the unit table into Unit beans
 * carrying id, pid and unit_name. Returns an empty list when none match, and closes the inherited
 * db handle afterwards.
 */
package com.zenbeto.huimiao.dao;

import android.content.Context;
import android.database.Cursor;

import com.zenbeto.huimiao.bean.Unit;

import java.util.ArrayList;
import java.util.List;

public class UnitDaoImpl extends Dao implements UnitDao {
    public UnitDaoImpl(Context context) {
        super(context);
    }

    @Override
    public List<Unit> getUnitFromPid(long chapterId) {
        List<Unit> units=new ArrayList<>();
        // Rows come back in whatever order SQLite returns them, since the query has no ORDER BY.
        Cursor unitCursor=db.rawQuery("select * from unit where pid = '"+chapterId+"'",null);
        while (unitCursor.moveToNext()){
            Unit unit=new Unit();
            unit.id=unitCursor.getLong(unitCursor.getColumnIndex("id"));
            unit.pid=unitCursor.getLong(unitCursor.getColumnIndex("pid"));
            unit.unit_name=unitCursor.getString(unitCursor.getColumnIndex("unit_name"));
            units.add(unit);
        }
        if(unitCursor!=null){
            unitCursor.close();
        }
        db.close();
        return units;
    }
}
