/*
 * greenDAO table row for a locally kept person. The Long id is the primary key and phone is
 * unique, alongside a nickname, a date, an address and longitude and latitude, all stored as
 * strings. The all-fields constructor takes its arguments in field order, and the no-argument one
 * plus the setters let a row be built piece by piece.
 */
package com.mitavo.findpeople.mvp.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class UserDaoEntity {
    /**
     * Long rather than long, so a row built with a null id can be inserted and receive its key
     * from SQLite.
     */
    @Id
    private Long id;
    /**
     * A second insert with a phone already stored violates the unique index and fails. Changes to
     * an existing person must therefore update that row.
     */
    @Unique
    private String phone;
    private String nickName;
    private String date;
    private String address;
    /**
     * Longitude comes before latitude here and in the constructor, the reverse of the lat, lon
     * order used by the response entities.
     */
    private String longitude;
    private String latitude;

    /**
     * Argument order must match the field order above. Swapping the longitude and latitude strings
     * compiles without error but stores them wrongly.
     */
    public UserDaoEntity(Long id, String phone, String nickName, String date, String address,
            String longitude, String latitude) {
        this.id = id;
        this.phone = phone;
        this.nickName = nickName;
        this.date = date;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public UserDaoEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
