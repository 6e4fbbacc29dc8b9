/*
 * Holds piece counters; toString gives, for 5 chips and 2 queens, the text Ch5;Q2.
 */
package app.velreza.search;

import java.util.Random;

public class Tally
{
  public int first=0,queens=0,chips;
  public static Random random=new Random();

  @Override
  public String toString()
  {
    return new StringBuilder("Ch").append(this.chips).append(";Q").append(this.queens).toString();
  }

  public Tally()
  {

  }

}
