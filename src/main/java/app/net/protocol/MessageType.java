/*
 * Maps each message kind to a one-character wire code through two switches that mirror each other,
 * so fromCode(toCode(x)) returns x for every constant. The string field holds only a display name.
 * Undefined is written as 'U', and any unknown character reads back as Undefined. A new constant
 * must be added to both switches, or it is sent as 'U' and read back as Undefined.
 */
package app.net.protocol;

public enum MessageType {
    Undefined("Undefined"),
    Chat("Chat"),
    Move("Move"),
    StartType("StartType"),
    Version("Version"),
    Stats("Stats"),
    Surrender("Surrender"),
    ProposeDraw("ProposeDraw"),
    AcceptDraw("AcceptDraw"),
    ProposeRematch("ProposeRematch"),
    AcceptRematch("AcceptRematch"),
    StartTimeout("StartTimeout"),
    Dice("Dice"),
    ProposeTurnOffTimer("ProposeTurnOffTimer"),
    AcceptTurnOffTimer("AcceptTurnOffTimer"),
    Avatar("Avatar"),
    Undo("Undo"),
    Rejected("Rejected"),
    Complaint("Complaint");

    /**
     * Display name used by toString and Message.toString, not the wire character.
     */
    public final String code;

    MessageType(String code) {
        this.code = code;
    }

    /**
     * Letters need not be initials: Stats is 'T', Surrender 'R', Avatar 'W', Complaint 'X'.
     */
    public static MessageType fromCode(char code) {

        switch (code) {
            case 'C':
                return Chat;
            case 'N':
                return Undo;
            case 'S':
                return StartType;
            case 'E':
                return AcceptRematch;
            case 'A':
                return AcceptDraw;
            case 'L':
                return StartTimeout;
            case 'F':
                return AcceptTurnOffTimer;
            case 'B':
                return ProposeTurnOffTimer;
            case 'V':
                return Version;
            case 'M':
                return Move;
            case 'W':
                return Avatar;
            case 'T':
                return Stats;
            case 'X':
                return Complaint;
            case 'D':
                return Dice;
            case 'R':
                return Surrender;
            case 'P':
                return ProposeDraw;
            case 'O':
                return ProposeRematch;
            case 'J':
                return Rejected;
        }

        // Covers 'U' as well, which Undefined writes, so it round-trips too.
        return Undefined;
    }

    public char toCode() {
        switch (this) {

            case Chat:
                return 'C';
            case Move:
                return 'M';
            case StartType:
                return 'S';
            case Version:
                return 'V';
            case Stats:
                return 'T';
            case Surrender:
                return 'R';
            case ProposeDraw:
                return 'P';
            case AcceptDraw:
                return 'A';
            case ProposeRematch:
                return 'O';
            case AcceptRematch:
                return 'E';
            case StartTimeout:
                return 'L';
            case AcceptTurnOffTimer:
                return 'F';
            case Dice:
                return 'D';
            case ProposeTurnOffTimer:
                return 'B';
            case Avatar:
                return 'W';
            case Undo:
                return 'N';
            case Rejected:
                return 'J';
            case Complaint:
                return 'X';
        }

        // Reached only by Undefined, the one constant not listed above.
        return 'U';
    }

    @Override
    public String toString() {
        return code;
    }
}
