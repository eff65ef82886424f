/*
 * Groups attractions under a city and country and offers two list helpers. addGroups appends new
 * groups to an accumulated list, merging across the boundary when the same city ends one list and
 * starts the other. copyGroups and copy make deep copies built on Attraction.copy, so edits to a
 * copy's lists leave the source untouched.
 */
package ru.pelraro.cloud.models.attractions.network;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.models.attractions.Attraction;
import ru.pelraro.cloud.models.faces.BaseInfo;

public class Group extends BaseInfo {
    private final String city;
    private final String country;
    private final List<Attraction> list;

    public Group(String city, String country, List<Attraction> list) {
        this.city = city;
        this.country = country;
        this.list = list;
    }

    /**
     * Mutates groupsOld in place and only reads groupsNew; the old last group's list must be
     * mutable. Example: old ends with "Paris", new is "paris", "Rome": the Paris attractions join
     * the old last group and only Rome is appended. An empty groupsNew gives a null firstCity,
     * equalsIgnoreCase returns false, and nothing is added.
     */
    public static void addGroups(List<Group> groupsOld, List<Group> groupsNew) {
        String lastCity = groupsOld.size() > 0 ? groupsOld.get(groupsOld.size() - 1).getCity() : null;
        String firstCity = groupsNew.size() > 0 ? groupsNew.get(0).getCity() : null;
        if (lastCity != null && lastCity.equalsIgnoreCase(firstCity)) {
            groupsOld.get(groupsOld.size() - 1).getList().addAll(groupsNew.get(0).getList());
            // subList from 1 skips the merged group; the merged attractions are the same objects,
            // not copies.
            groupsOld.addAll(groupsNew.subList(1, groupsNew.size()));
        } else {
            groupsOld.addAll(groupsNew);
        }
    }

    /**
     * A null input yields an empty list rather than null.
     */
    public static List<Group> copyGroups(List<Group> groups) {
        List<Group> result = new ArrayList<>();
        if(groups != null) {
            for(Group group : groups) {
                result.add(group.copy());
            }
        }
        return result;
    }

    /**
     * A null attraction list becomes an empty ArrayList in the copy, so the copy can always be
     * added to.
     */
    public Group copy() {
        List<Attraction> newList = new ArrayList<>();
        if(list != null) {
            for(Attraction attraction : list) {
                newList.add(attraction.copy());
            }
        }
        return new Group(city, country, newList);
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public List<Attraction> getList() {
        return list;
    }
}
