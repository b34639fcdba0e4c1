/*
 * Holds a unit's id and name, listed by getUnits and sent as the body of updateUnit.
 */
package com.ralvovex.posboss.deal.model;

import java.io.Serializable;

public class UnitInfo implements Serializable {
    public int id;
    public String name;
}
