/*
 * Keeps a program's local data in a database file: a category tree, a search history, and per-uuid
 * item records stored as Java-serialized blobs. One lazily created instance opens the connection
 * in its constructor, and the query methods then prepare statements on db.getConn(). Each save
 * method serializes a bean, list or map to bytes and inserts it under a uuid, plus a device number
 * for three of the tables. The matching load method selects by the same keys and deserializes the
 * bytes. deleteByUuid clears one uuid from all six record tables, and failures are logged and
 * turned into false, null or an empty collection rather than thrown.
 */
package com.evmerex.data;

import com.bygf.db.SqlLiteOperator;
import com.evmerex.bean.ItemBaseInfoBean;
import com.evmerex.bean.SearchHistoryBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LocalDataStore {

    /**
     * Stays null until the first getInstance call creates the shared store.
     */
    private static LocalDataStore instance = null;

    /**
     * Returns the one shared store, building it and opening its connection on first use, so later
     * calls reuse the same db field.
     */
    public static LocalDataStore getInstance() {
        if (LocalDataStore.instance == null) {
            LocalDataStore.instance = new LocalDataStore();
        }

        return LocalDataStore.instance;
    }

    /**
     * Every query method goes through this operator, either through its getConn() connection or,
     * in getSearchHistory, through executeList.
     */
    public SqlLiteOperator db;

    /**
     * Private so that instances come only from getInstance. The file path is built from the
     * working directory, so the db folder must sit under the directory the program was started in.
     * If createConnection returns false, only a message is printed; the store is still built and
     * nothing is retried.
     */
    private LocalDataStore() {
        db = new SqlLiteOperator(System.getProperty("user.dir") + "\\db\\jzdsfx.db");
        boolean res = db.createConnection();
        if (!res) {
            System.out.println("数据库连接失败！");
        }
    }

    /**
     * Builds a category path by walking parent links in lmTab, one row per call, recursing until
     * parent_cid is "0". Example: cid 5 is C with parent 3, cid 3 is B with parent 1, and cid 1 is
     * A with parent 0; the result is "A>>B>>C". An unknown cid or any exception gives "".
     */
    public final String getCategoryPath(String cid) {
        String sql = "select name,parent_cid from lmTab where cid=?";
        String name;
        String parentCid;
        try {
            PreparedStatement ps = db.getConn().prepareStatement(sql);
            ps.setString(1, cid);
            ResultSet rs = ps.executeQuery();

            // No row for this cid. At a deeper level this empty string is still joined, so a
            // missing parent yields a path such as ">>C".
            if (!rs.next()) {
                rs.close();
                ps.close();
                return "";
            }

            // A NULL in either column makes toString throw, which the catch below turns into "".
            name = rs.getObject(1).toString();
            parentCid = rs.getObject(2).toString();
            rs.close();
            ps.close();
        } catch (Exception ex) {
            Logger.getLogger(LocalDataStore.class.getName()).log(Level.SEVERE, null, ex);
            return "";
        }

        // The root test compares text, so the root marker must be stored exactly as "0". The
        // statement is closed before recursing, so each level holds at most one open statement.
        if (!parentCid.equals("0")) {
            name = this.getCategoryPath(parentCid) + ">>" + name;
        }
        return name;
    }

    /**
     * Inserts one history row and returns true once executeUpdate completes. It returns false,
     * with the exception logged, if preparing, binding or executing throws.
     */
    public final boolean insertSearchHistory(SearchHistoryBean historyBean) {
        try {
            String sql = "insert into historyTab(uuid,id,title,searchTime) values(?,?,?,?)";
            PreparedStatement ps = db.getConn().prepareStatement(sql);
            // bound as text so titles with quotes are stored verbatim
            ps.setString(1, String.valueOf(historyBean.getUuid()));
            ps.setString(2, String.valueOf(historyBean.getId()));
            ps.setString(3, String.valueOf(historyBean.getTitle()));
            // searchTime is bound as a long, unlike the three text columns above it.
            ps.setLong(4, historyBean.getSearchTime());
            ps.executeUpdate();
            ps.close();
            return true;

        } catch (Exception ex) {
            Logger.getLogger(LocalDataStore.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Turns every historyTab row into a SearchHistoryBean, in the order the query returns them
     * with no sorting. Each row from executeList is read as a List whose columns 0 to 3 are uuid,
     * id, title and searchTime, so this relies on select * yielding that column order.
     */
    public final List getSearchHistory() {

        String sql = "select * from historyTab";
        List recordList = db.executeList(sql);

        List beanList = new ArrayList();

        for (Object obj : recordList) {
            List record = (List) obj;

            SearchHistoryBean bean = new SearchHistoryBean();
            bean.setUuid(record.get(0).toString());
            bean.setId(record.get(1).toString());
            bean.setTitle(record.get(2).toString());
            // searchTime comes back as text and is parsed. A non-numeric value throws
            // NumberFormatException out of this method, since nothing here catches it.
            bean.setSearchTime(Long.parseLong(record.get(3).toString()));

            beanList.add(bean);
        }

        return beanList;
    }

    /**
     * Stores objectBean as a serialized byte array under uuid. The bean must be Serializable, or
     * writeObject throws and false is returned. Each call inserts a new row, so saving one uuid
     * twice can leave two rows, and loadItemBaseInfo reads only the first one returned.
     */
    public final boolean saveItemBaseInfo(String uuid, ItemBaseInfoBean objectBean) {
        try {
            String sql = "insert into ItemBaseInfoBeanTab(uuid,object) values(?,?);";
            PreparedStatement ps = db.getConn().prepareStatement(sql);
            ps.setString(1, uuid);

            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);

            oo.writeObject(objectBean);

            //将对象转换为数组然后存入数据库
            ps.setBytes(2, bo.toByteArray());
            ps.executeUpdate();
            ps.close();
            oo.close();
            bo.close();
            return true;

        } catch (Exception ex) {
            Logger.getLogger(LocalDataStore.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Returns the bean stored for uuid. It returns null when no row matches or when the query, the
     * stream or the cast fails. Try-with-resources closes the statement on both return paths.
     */
    public final ItemBaseInfoBean loadItemBaseInfo(String uuid) {
        String sql = "select object from ItemBaseInfoBeanTab where uuid=?";
        try (PreparedStatement ps = db.getConn().prepareStatement(sql)) {
            ps.setString(1, uuid);
            ResultSet rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            byte buf[] = rs.getBytes(1); //这里是取得byte字段的数据值,而非对象数据
            ByteArrayInputStream bi = new ByteArrayInputStream(buf);
            // Reading back needs the same class with a compatible serialized form, so rows saved
            // before the bean class changed can fail here and end in null.
            ObjectInputStream oi = new ObjectInputStream(bi);
            //将字段的byte值转换为obj对象
            ItemBaseInfoBean obj = (ItemBaseInfoBean) oi.readObject();

            return obj;
        } catch (Exception ex) {
            Logger.getLogger(LocalDataStore.class.getName()).log(Level.SEVERE, null, ex);
        }

        return null;
    }

    /**
     * Same pattern as saveItemBaseInfo, applied to a whole trend list; every element must be
     * serializable as well.
     */
    public final boolean saveItemTrend(String uuid, List trendList) {

        try {
            String sql = "insert into ItemTrendBeanTab(uuid,object) values(?,?);";
            PreparedStatement ps = db.getConn().prepareStatement(sql);
            ps.setString(1, uuid);

            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);

            oo.writeObject(trendList);

            //将对象转换为数组然后存入数据库
            ps.setBytes(2, bo.toByteArray());
            ps.executeUpdate();
            ps.close();
            oo.close();
            bo.close();
            return true;

        } catch (Exception ex) {
            Logger.getLogger(LocalDataStore.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Returns the stored trend list for uuid. A missing row and any failure both give a new empty
     * ArrayList, so callers cannot tell them apart.
     */
    public final List loadItemTrend(String uuid) {
        String sql = "select object from ItemTrendBeanTab where uuid=?";
        try (PreparedStatement ps = db.getConn().prepareStatement(sql)) {
            ps.setString(1, uuid);
            ResultSet rs = ps.executeQuery();

            if (rs.next()) { //用next()来判断是否有结果集
                byte buf[] = rs.getBytes(1); //这里是取得byte字段的数据值,而非对象
                ByteArrayInputStream bi = new ByteArrayInputStream(buf);
                ObjectInputStream oi = new ObjectInputStream(bi);
                //将字段的byte值转换为obj对象
                List obj = (List) oi.readObject();

                return obj;
            }

        } catch (Exception ex) {
            Logger.getLogger(LocalDataStore.class.getName()).log(Level.SEVERE, null, ex);
        }

        return new ArrayList();

    }

    /**
     * Keys the serialized map by both uuid and device, so maps saved under different device values
     * for one uuid are stored and found separately.
     */
    public final boolean saveSrcFlow(String uuid, int device, Map srcFlowMap) {
        try {
            String sql = "insert into SrcFlowBeanTab(uuid,device,object) values(?,?,?);";
            PreparedStatement ps = db.getConn().prepareStatement(sql);
            ps.setString(1, uuid);
            ps.setInt(2, device);

            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);

            oo.writeObject(srcFlowMap);

            //将对象转换为数组然后存入数据库
            ps.setBytes(3, bo.toByteArray());
            ps.executeUpdate();
            ps.close();
            oo.close();
            bo.close();
            return true;

        } catch (Exception ex) {
            Logger.getLogger(LocalDataStore.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Matches on both uuid and device, so a map saved under another device is not found. As in
     * loadItemTrend, the fallback is a fresh empty HashMap.
     */
    public final Map loadSrcFlow(String uuid, int device) {
        String sql = "select object from SrcFlowBeanTab where uuid=? and device=?";
        try (PreparedStatement ps = db.getConn().prepareStatement(sql)) {
            ps.setString(1, uuid);
            ps.setInt(2, device);
            ResultSet rs = ps.executeQuery();

            if (rs.next()) { //用next()来判断是否有结果集
                byte buf[] = rs.getBytes(1); //这里是取得byte字段的数据值,而非对象
                ByteArrayInputStream bi = new ByteArrayInputStream(buf);
                ObjectInputStream oi = new ObjectInputStream(bi);
                //将字段的byte值转换为obj对象
                Map obj = (Map) oi.readObject();

                return obj;
            }

        } catch (Exception ex) {
            Logger.getLogger(LocalDataStore.class.getName()).log(Level.SEVERE, null, ex);
        }

        return new HashMap();

    }

    /**
     * Same uuid-and-device scheme as saveSrcFlow, writing into SeKeyWordBeanTab.
     */
    public final boolean saveSeKeyWord(String uuid, int device, Map seKeyWordMap) {
        try {
            String sql = "insert into SeKeyWordBeanTab(uuid,device,object) values(?,?,?);";
            PreparedStatement ps = db.getConn().prepareStatement(sql);
            ps.setString(1, uuid);
            ps.setInt(2, device);

            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);

            oo.writeObject(seKeyWordMap);

            //将对象转换为数组然后存入数据库
            ps.setBytes(3, bo.toByteArray());
            ps.executeUpdate();
            ps.close();
            oo.close();
            bo.close();
            return true;

        } catch (Exception ex) {
            Logger.getLogger(LocalDataStore.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Reads what saveSeKeyWord wrote for this uuid and device. A missing row or any error gives an
     * empty HashMap.
     */
    public final Map loadSeKeyWord(String uuid, int device) {
        String sql = "select object from SeKeyWordBeanTab where uuid=? and device=?";
        try (PreparedStatement ps = db.getConn().prepareStatement(sql)) {
            ps.setString(1, uuid);
            ps.setInt(2, device);
            ResultSet rs = ps.executeQuery();

            if (rs.next()) { //用next()来判断是否有结果集
                byte buf[] = rs.getBytes(1); //这里是取得byte字段的数据值,而非对象
                ByteArrayInputStream bi = new ByteArrayInputStream(buf);
                ObjectInputStream oi = new ObjectInputStream(bi);
                //将字段的byte值转换为obj对象
                Map obj = (Map) oi.readObject();

                return obj;
            }

        } catch (Exception ex) {
            Logger.getLogger(LocalDataStore.class.getName()).log(Level.SEVERE, null, ex);
        }

        return new HashMap();

    }

    /**
     * Same uuid-and-device scheme as saveSrcFlow, writing into KeyWordOrderBeanTab.
     */
    public final boolean saveKeyWordOrder(String uuid, int device, Map keyWordOrderMap) {
        try {
            String sql = "insert into KeyWordOrderBeanTab(uuid,device,object) values(?,?,?);";
            PreparedStatement ps = db.getConn().prepareStatement(sql);
            ps.setString(1, uuid);
            ps.setInt(2, device);

            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);

            oo.writeObject(keyWordOrderMap);

            //将对象转换为数组然后存入数据库
            ps.setBytes(3, bo.toByteArray());
            ps.executeUpdate();
            ps.close();
            oo.close();
            bo.close();
            return true;

        } catch (Exception ex) {
            Logger.getLogger(LocalDataStore.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Reads what saveKeyWordOrder wrote for this uuid and device. A missing row or any error gives
     * an empty HashMap.
     */
    public final Map loadKeyWordOrder(String uuid, int device) {
        String sql = "select object from KeyWordOrderBeanTab where uuid=? and device=?";
        try (PreparedStatement ps = db.getConn().prepareStatement(sql)) {
            ps.setString(1, uuid);
            ps.setInt(2, device);
            ResultSet rs = ps.executeQuery();

            if (rs.next()) { //用next()来判断是否有结果集
                byte buf[] = rs.getBytes(1); //这里是取得byte字段的数据值,而非对象
                ByteArrayInputStream bi = new ByteArrayInputStream(buf);
                ObjectInputStream oi = new ObjectInputStream(bi);
                //将字段的byte值转换为obj对象
                Map obj = (Map) oi.readObject();

                return obj;
            }

        } catch (Exception ex) {
            Logger.getLogger(LocalDataStore.class.getName()).log(Level.SEVERE, null, ex);
        }

        return new HashMap();

    }

    /**
     * Deletes everything under uuid from historyTab and the five object tables, one statement at a
     * time in this order. Each delete runs on its own, so a failure in one is logged and the rest
     * still run. The method returns true in every case, and lmTab rows are left untouched.
     */
    public final boolean deleteByUuid(String uuid) {

        String sql = "delete from historyTab where uuid=?";
        deleteWithUuid(sql, uuid);

        sql = "delete from ItemBaseInfoBeanTab where uuid=?";
        deleteWithUuid(sql, uuid);

        sql = "delete from ItemTrendBeanTab where uuid=?";
        deleteWithUuid(sql, uuid);

        sql = "delete from SrcFlowBeanTab where uuid=?";
        deleteWithUuid(sql, uuid);

        sql = "delete from SeKeyWordBeanTab where uuid=?";
        deleteWithUuid(sql, uuid);

        sql = "delete from KeyWordOrderBeanTab where uuid=?";
        deleteWithUuid(sql, uuid);

        return true;

    }

    /**
     * Runs a delete with one placeholder, bound to uuid. Exceptions are logged and swallowed,
     * which lets deleteByUuid continue through its list.
     */
    private void deleteWithUuid(String sql, String uuid) {
        try {
            PreparedStatement ps = db.getConn().prepareStatement(sql);
            ps.setString(1, uuid);
            ps.executeUpdate();
            ps.close();
        } catch (Exception ex) {
            Logger.getLogger(LocalDataStore.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
