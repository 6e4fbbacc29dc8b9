/*
 * Holds a scored search result: the current variation in secondary and, in primary, the earliest
 * variation of the chain it came from.
 */
package app.velreza.search;

public class Candidate {
        public Variation primary=null;
        public Variation secondary=null;
        public int score=0;

        public Candidate(){}


        public Candidate(Variation oLine,int score)
        {
            this.secondary=oLine;
            this.score=score;
        }

        /**
         * The earliest line is carried forward: oFull's primary if set, else its secondary. A null
         * oFull leaves primary null.
         */
        public Candidate(Candidate oFull,Variation oLine,int score)
        {
            if(oFull!=null)
            {
              if(oFull.primary!=null)
              {
                  this.primary=oFull.primary;
              }
              else
              {
                  this.primary=oFull.secondary;
              }
            }

            this.secondary=oLine;
            this.score=score;
        }
   }
