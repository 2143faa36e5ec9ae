package special.app.sg.Activites.Tickets;

import android.support.v7.app.AppCompatActivity;

/**
 * Ticket details, opened with the TICKET_ID extra. The first commit gives this screen only its name.
 */
public class Ticket_Details_Activ extends AppCompatActivity {
}
