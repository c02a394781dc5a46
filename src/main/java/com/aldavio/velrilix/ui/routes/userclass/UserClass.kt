package com.aldavio.velrilix.ui.routes.userclass

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme

@Composable
fun FreeSessionCard(
    modifier: Modifier,
    sessionsLeft: Int,
    mentorName: String,
    onButtonClick: () -> Unit
) {
    // The clip comes before the background and the click handler, so the canvas fill and the touch
    // ripple both stay inside the rounded corners, and the whole card area responds to a tap.
    Box(
        modifier = modifier
            .padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginMedium
            )
            .clip(RoundedCornerShape(AppDimensions.roundRectangleMediumRadius))
            .background(
                Color.Transparent, shape = RoundedCornerShape(AppDimensions.roundRectangleMediumRadius)
            ).clickable { onButtonClick() },

        contentAlignment = Alignment.TopStart, // Alignment for drawing shapes

    ) {
        // Canvas to draw the shapes
        Canvas(modifier = Modifier.matchParentSize().background(Color(0xFFFFA0A0))) {

            // Define the shapes using the Path class
            val size = size
            // Every point below is a fraction of the canvas size, so the shapes stretch with the
            // card instead of keeping fixed sizes. With a width or height of zero every point
            // collapses onto one edge and nothing visible is drawn.
            val width = size.width
            val height = size.height



            // Back light shape
            val backLightPath = Path().apply {
                moveTo(0f, height * 0.4f) // Starting point (left edge)

                // Curve for the top-left transition to the right edge
                cubicTo(
                    width * 0.25f, height * 0.30f,  // Control point 1 (move up for smooth curve)
                    width * 0.75f, height * 0.50f,  // Control point 2
                    width, height * 0.02f   // End point (right edge)
                )

                // After the curve ends just below the top-right corner (2% of height), these two
                // lines and the close fill the area above the curve. On a 191dp preview card the
                // curve starts about 76dp down on the left edge.
                lineTo(width, 0f)
                lineTo(0f, 0f)
                close()

            }

            // Top arc and bottom arc shapes
            val arcColor = Color(0xFFFFD5D5) // Color for the top arc
            val bottomArcColor = Color(0xFFFFC5C5) // Color for the bottom arc
            val topArc1 = Path().apply {

                // The outline starts at the top-right corner and runs right to left along a wave
                // that ends on the left edge at 40% height; the closing line back up along the
                // left edge fills the strip between the wave and the top.
                moveTo(width , 0f)

                cubicTo(
                    width, height * 0.0f,           // Control point 1
                    width * 0.93f, height * 0.00f,  // Control point 2
                    width * 0.9f, height * 0.14f    // End point
                )

                cubicTo(
                    width * 0.8f, height * 0.5f,    // Control point 1
                    width * 0.78f, height * 0.52f,  // Control point 2
                    width * 0.76f, height * 0.55f    // End point
                )

                // Control point 1 equals the start point, so this segment leaves with no tangent
                // pull and the join at 76% width forms a corner instead of a smooth turn.
                cubicTo(
                    width * 0.76f, height * 0.55f,    // Control point 1
                    width * 0.72f, height * 0.53f,  // Control point 2
                    width * 0.7f, height * 0.52f    // End point
                )

                quadraticBezierTo(
                    width * 0.6f, height * 0.5f,  // Control point
                    width * 0.3f, height * 0.4f    // End point
                )

                quadraticBezierTo(
                    width * 0.3f, height * 0.4f,  // Control point
                    width * 0.2f, height * 0.4f    // End point
                )

                quadraticBezierTo(
                    width * 0.2f, height * 0.4f,  // Control point
                    width * 0.1f, height * 0.35f    // End point
                )


                cubicTo(
                    width * 0.1f, height * 0.35f,    // Control point 1
                    width * 0.05f, height * 0.3f,  // Control point 2
                    0f, height * 0.4f              // End point
                )


                lineTo(0f, 0f)
                close()
            }

            // Bottom arc
            val topArc2 = Path().apply {
                // This shape begins at the bottom-left corner and climbs to 60% height before the
                // lower wave, so everything from the wave down to the bottom edge is filled, not
                // just a strip.
                moveTo(0f, height) // Start point (bottom-left)
                lineTo(0f, height * 0.6f)

                cubicTo(
                    width * 0.25f, height * 0.30f,  // Control point 1
                    width * 0.45f, height * 0.60f,  // Control point 2
                    width * 0.6f, height * 0.68f    // End point
                )

                cubicTo(
                    width * 0.6f, height * 0.68f,  // Control point 1
                    width * 0.75f, height * 0.73f, // Control point 2
                    width * 0.95f, height * 0.3f   // End point
                )

                // Transition up the right edge to the top arc outline
                cubicTo(
                    width * 0.95f, height * 0.3f, // Control point 1
                    width * 0.98f, height * 0.28f, // Control point 2 (top-right curve)
                    width, height * 0.4f    // End point (right edge)
                )

                lineTo(width, 0f)

                // From the top-right corner this retraces the same outline as topArc1 back to the
                // left edge at 40% height, so both shapes share one edge along that wave.
                cubicTo(
                    width, height * 0.0f,           // Control point 1
                    width * 0.93f, height * 0.00f,  // Control point 2
                    width * 0.9f, height * 0.14f    // End point
                )

                cubicTo(
                    width * 0.8f, height * 0.5f,    // Control point 1
                    width * 0.78f, height * 0.52f,  // Control point 2
                    width * 0.76f, height * 0.55f    // End point
                )

                cubicTo(
                    width * 0.76f, height * 0.55f,    // Control point 1
                    width * 0.72f, height * 0.53f,  // Control point 2
                    width * 0.7f, height * 0.52f    // End point
                )

                quadraticBezierTo(
                    width * 0.6f, height * 0.5f,  // Control point
                    width * 0.3f, height * 0.4f    // End point
                )

                quadraticBezierTo(
                    width * 0.3f, height * 0.4f,  // Control point
                    width * 0.2f, height * 0.4f    // End point
                )

                quadraticBezierTo(
                    width * 0.2f, height * 0.4f,  // Control point
                    width * 0.1f, height * 0.35f    // End point
                )


                cubicTo(
                    width * 0.1f, height * 0.35f,    // Control point 1
                    width * 0.05f, height * 0.3f,  // Control point 2
                    0f, height * 0.4f              // End point
                )

                close()
            }


            // Draw the paths with respective colors
            drawPath(
                path = topArc1,
                color = arcColor,
            )


            // topArc2 is drawn after topArc1, so where the two overlap the bottom arc color covers
            // the top arc color; swapping the two calls changes which color shows.
            drawPath(
                path = topArc2,
                color = bottomArcColor
            )
        }

        // The text column sits on top of the canvas because it is declared after it inside the
        // Box.
        Column(
            modifier = Modifier
                .padding(AppDimensions.marginLarge)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            Text(
                text = "Free One on one session",
                color = Color.Black,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            )

            Spacer(modifier = Modifier.height(8.dp))

            // sessionsLeft is placed in the sentence as is, so a count of 1 still reads "sessions"
            // and zero or negative values are shown unchanged.
            Text(
                text = "You have $sessionsLeft free sessions left with $mentorName.",
                color = Color.Black,
                style = MaterialTheme.typography.bodyLarge
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The button and the card both call onButtonClick, so a tap on either triggers the
            // same action.
            Button(
                onClick = onButtonClick,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF4C4C))
            ) {
                Text(text = "Talk to Mentor", color = Color.White)
            }

        }

    }
}

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    AppTheme {
        // The fixed 191dp height gives the canvas a definite size for the preview; all curve
        // positions scale from it.
        FreeSessionCard(
            Modifier.height(191.dp),
            sessionsLeft = 4,
            mentorName = "Alex",
            onButtonClick = { }
        )
    }
}
