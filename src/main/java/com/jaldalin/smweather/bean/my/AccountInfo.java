package com.jaldalin.smweather.bean.my;

import com.jaldalin.greendao.gen.DaoSession;
import com.jaldalin.greendao.gen.TaskInfoDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * 金币账户流水，一笔交易一行；total 为交易后的余额
 */
@Entity
public class AccountInfo {
    @Id
    private Long id;
    private long createTime;
    private String businessType;//"0"收入 "1"消费
    private int businessPrice;
    private int total;
    private Long taskInfoId;

    @ToOne(joinProperty = "taskInfoId")
    private TaskInfo taskInfo;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    @Generated
    private transient Long taskInfo__resolvedKey;

    @Generated
    public AccountInfo(Long id, long createTime, String businessType, int businessPrice,
            int total, Long taskInfoId) {
        this.id = id;
        this.createTime = createTime;
        this.businessType = businessType;
        this.businessPrice = businessPrice;
        this.total = total;
        this.taskInfoId = taskInfoId;
    }

    @Generated
    public AccountInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getBusinessType() {
        return this.businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getBusinessPrice() {
        return this.businessPrice;
    }

    public void setBusinessPrice(int businessPrice) {
        this.businessPrice = businessPrice;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Long getTaskInfoId() {
        return this.taskInfoId;
    }

    public void setTaskInfoId(Long taskInfoId) {
        this.taskInfoId = taskInfoId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public TaskInfo getTaskInfo() {
        Long __key = this.taskInfoId;
        if (taskInfo__resolvedKey == null || !taskInfo__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TaskInfoDao targetDao = daoSession.getTaskInfoDao();
            TaskInfo taskInfoNew = targetDao.load(__key);
            synchronized (this) {
                taskInfo = taskInfoNew;
                taskInfo__resolvedKey = __key;
            }
        }
        return taskInfo;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setTaskInfo(TaskInfo taskInfo) {
        synchronized (this) {
            this.taskInfo = taskInfo;
            taskInfoId = taskInfo == null ? null : taskInfo.getId();
            taskInfo__resolvedKey = taskInfoId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
